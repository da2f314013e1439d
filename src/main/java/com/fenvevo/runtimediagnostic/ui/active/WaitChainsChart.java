/*
 * Draws one line per wait chain on a ChartDirector XY chart, with session id on the x axis and
 * serial on the y axis, and shows a scrollable legend at the east edge. The constructor and every
 * resize call createWaitChainsChart, which clears the panel and builds the chart and legend again
 * from the same array. chainsLablePanle fills one legend row per chain, using getLableContent for
 * the text and add for GridBag placement. The chart colours and the legend icons are both picked
 * by chain position, so a chain's line and its legend row match by index.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LineLayer;
import ChartDirector.XYChart;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.DoubleArrays;
import com.fenvevo.runtimediagnostic.ui.ChartBasePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("unchecked")
public class WaitChainsChart extends ChartBasePanel {

	/** Comment for <code>serialVersionUID</code>*/
	private static final long serialVersionUID = 1635518860255783555L;
	/** 获得数据*/
	private ArrayList<DoubleArrays> array;
	/** 等待链颜色集合*/
	private static final int[] COLORS = { 0xD00000, 0x15E2, 0xA0F300, 0xFFD200, 0xBCF2, 0xCD00D5, 0xF55600, 0xB1B1B1, 0xFF0000, 0x1F64FF, 0xFF00FF, 0xBFFF, 0xFF8C00, 0x008000, 0x6A5ACD, 0x0000FF, 0xC71585, 0x000000, 0xDC143C, 0x00FF00, 0x4b0082, 0xdb7093, 0x5f9ea0, 0x800000, 0x8a2be2, 0xd2691e, 0xffd700, 0xa9a9a9, 0x7cfc00, 0x00008b, 0xba55d3, 0x4682b4, 0xdda0dd, 0xffa500, 0x00ffff, 0x808080, 0xA0522D, 0xF0E68C, 0xFFFFFF, 0x8B0000 };
	
	/**
	 * 构造函数
	 * @param array 等待链数据
	 */
	public WaitChainsChart(ArrayList<DoubleArrays> array) {
		
		// Base size is handed to ChartBasePanel, then the chart is built once so the panel has
		// content before any resize happens.
		super(1160,350);
		this.array = array;
		createWaitChainsChart();
	}
	@Override
	public void chartResized(ComponentEvent e) {
		// Each resize throws away the old viewer and legend and builds both again from array.
		createWaitChainsChart();
		this.setVisible(true);
		this.updateUI();
	}
	/**
	 * 创建等待链关系图
	 */
	private void createWaitChainsChart(){
		//删除容器面板组件
		this.removeAll();
		//创建图表显示区
		ChartViewer viewer = new ChartViewer(); 
		
		// Point count of the chain currently being drawn; it is set again for each chain.
		int inArrayInLength = 0;
		// Every pixel and font size below passes through the base class helpers getWith,
		// getHeight, getMinSize and getFontSize instead of being used directly.
		XYChart c = new XYChart(this.getWith(950),this.getHeight(350));
		c.setDefaultFonts("PLAIN BOLD");
		c.setBackground(0xf0f3f9, 0x42586f, 0);
		c.setPlotArea(this.getWith(80), this.getHeight(35),this.getWith(800), this.getHeight(245), c.linearGradientColor(0, this.getHeight(30), 0, this.getHeight(500), 0xf0f0ff, 0x60afff), -1, 0x36485a, c.dashLineColor(0x000000, Chart.DotLine), -1);
		c.addTitle(UniverLanguage.getString("ui.active.WaitChainsChart"), "PLAIN BOLD", this.getFontSize(12)).setAlignment(Chart.TopLeft);
		c.yAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SERIAL")+"("+"Serial"+")","PLAIN BOLD",this.getFontSize(10));
		c.xAxis().setTitle(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.session.SID"),"PLAIN BOLD",this.getFontSize(10));
		c.xAxis().setLabelStyle("PLAIN BOLD", this.getFontSize(10));
		c.yAxis().setLabelStyle("PLAIN BOLD", this.getFontSize(10));
		// Colour cursor kept separate from i; it runs 0..39 and wraps, so chains 0, 39 and 40 get
		// COLORS[0], COLORS[39] and COLORS[0].
		int sign = 0;
		for(int i = 0;i<array.size();i++){
			inArrayInLength = array.get(i).getxData().length;
			// One line layer per chain, so each chain gets its own colour and its own x data.
			LineLayer layer = c.addLineLayer2();
			//根据每个等待链设置不同颜色
			layer.addDataSet(array.get(i).getyData(), COLORS[sign]).setDataSymbol(16, this.getMinSize(10));
			layer.setXData(array.get(i).getxData());
			layer.setLineWidth(1);
			// First point is labelled "S", last "E", the rest "(x,y)" with both values cast to int
			// (101.9 shows as 101); a one-point chain shows only "S" because the first test wins.
			for(int index = 0;index < inArrayInLength;index++){
				StringBuffer dataLabel = new StringBuffer();
				if(index ==0)
					dataLabel.append("S");
				else if(index == inArrayInLength-1)
					dataLabel.append("E");
				else{
					dataLabel.append("(");
					dataLabel.append((int)(array.get(i).getxData()[index]));
					dataLabel.append(",");
					dataLabel.append((int)(array.get(i).getyData()[index]));
					dataLabel.append(")");
				}
				//显示点值
				layer.addCustomDataLabel(0,index, dataLabel.toString(),"PLAIN BOLD",this.getFontSize(8.5));
				
			}
			if(sign == 39){
				sign = 0;
			}else{
				sign ++;
			}
		}
		// Image and image map come from the same chart object, so hover areas line up with the
		// drawn points; the hover text gives the x value as SessionId and the y value as Serial.
		viewer.setImage(c.makeImage());
		viewer.setImageMap(c.getHTMLImageMap("clickable", "", "title='SessionId = {x}, Serial = {value}'"));
		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(getWith(260),getHeight(340)));
		panel.add(chainsLablePanle(),BorderLayout.CENTER);
	
		viewer.setBackground(null);
		viewer.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Chart fills the centre and the legend sits east; the removeAll at the top of this method
		// stops repeated calls from stacking old viewers.
		this.setLayout(new BorderLayout());
		this.add(viewer, BorderLayout.CENTER);
		this.add(panel, BorderLayout.EAST);
	}
	
	/**
	 * 创建等待链关系图右边等待链对应关系面板
	 * @return
	 */
	public JScrollPane chainsLablePanle(){
		int length = array.size();
		JPanel lableChainsPanel = new JPanel();
		lableChainsPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        c.weighty = 1.0;
		// Legend always has at least 20 rows: with 3 chains, rows 0 to 2 hold icon and text and
		// rows 3 to 19 get empty labels; 25 chains give 25 rows.
		int j=length>20?length:20;
		for(int i=0;i<j;i++){
			JLabel icon = null;
			JLabel lable = null;
			if(i<length){
				icon = new JLabel();
				// Icon is looked up by row index through the system class loader, so chain i uses
				// resource waitingChains i .png.
				icon.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/waitingChains/waitingChains"+i+".png")));
				lable = new JLabel(getLableContent(i,array.get(i)));
			}else{
				icon = new JLabel("");
				lable = new JLabel("");
			}
			// Icon goes in column 0 and its text in column 1 of the same row.
			add(lableChainsPanel,icon,c,0,i,1,1);
			add(lableChainsPanel,lable,c,1,i,1,1);
		}
		JScrollPane lablePanelPane = new JScrollPane(lableChainsPanel);
		return lablePanelPane;
	}
	/**
	 * 主要功能是根据等待链次序小标和等待信息，构成wait relationship i：Start （x,y）->(x,y).....End
	 * title：(Waitrelationship i: Start (x,y)->(x,y)->........End)
	 * 参数描述：int i等待链次序小标 DoubleArrays arrays等待链
	 */
	private String getLableContent(int i,DoubleArrays arrays){
		// Builds e.g. "<prefix>0: Start(10,20)->(11,21)End" for two points; a null chain yields an
		// empty string.
		StringBuffer buffer = new StringBuffer();
		if(arrays!=null){
			int length = arrays.getxData().length;
			buffer.append(UniverLanguage.getString("ui.active.WaitsRelationship"));
			buffer.append(i);
			buffer.append(": Start");
			for(int index = 0;index<length;index++){
				buffer.append("(");
				buffer.append((int)arrays.getxData()[index]);
				buffer.append(",");
				buffer.append((int)arrays.getyData()[index]);
				buffer.append(")");
				if(index != length-1){
					buffer.append("->");
				}
				// A line break follows each sixth point except the last, i.e. after indexes 5, 11,
				// 17, since (index+1)%6 is zero there.
				if(index!=0&&(index+1)%6 == 0 &&index !=length-1){
					buffer.append("\n");
				}
			}
			buffer.append("End");
		}
		
		return buffer.toString();
				
		
	}
	
	/**
	 * 说明：用于容器布局GridBagLayout的添加组件---add
	 * @param panel 布局容器
	 * @param c 添加的组件
	 * @param gb  GridBagLayout布局约束
	 * @param x 起始X坐标
	 * @param y  起始Y坐标
	 * @param w 占屏宽度
	 * @param h  占屏高度
	 */
	public void add(JPanel panel, Component c,GridBagConstraints gb,int x,int y,int w,int h){
			// One constraints object is reused and changed on each call; GridBagLayout copies the
			// constraints when a component is added, so later calls do not move earlier
			// components.
			gb.gridx = x;
			gb.gridy = y;
			gb.gridwidth = w;
			gb.gridheight = h;
			panel.add(c,gb);
	}
	
}
