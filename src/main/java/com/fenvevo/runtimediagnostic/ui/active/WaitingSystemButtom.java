/*
 * Bottom panel of the system wait view, which starts with a single tab holding a ClassWaitPanel.
 * createSystemDetail removes every tab after the first, adds one detail tab for the given sqlId
 * and selects it. The detail tab is a GridBagLayout grid of name/value label pairs. The names come
 * from TableHeader.getWaitDetailHeader, and the values come from the service's wait event detail
 * list at the same index.
 */
package com.fenvevo.runtimediagnostic.ui.active;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.service.imp.ActiveManagerServiceImp;
import com.fenvevo.runtimediagnostic.util.TableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

public class WaitingSystemButtom extends JPanel{

	private static final long serialVersionUID = 1L;
	private JTabbedPane tabbedPane;
	private ActiveManagerServiceImp activeManager = null;
	public WaitingSystemButtom() {
		  activeManager = new ActiveManagerServiceImp();
		this.init();
	}
	public void init() {
		this.setLayout(new BorderLayout());
		this.tabbedPane=new JTabbedPane();
		ClassWaitPanel classWaitPanel = new ClassWaitPanel();
		this.tabbedPane.addTab(UniverLanguage.getString("ui.active.WatingSystemButtom.systeClassmWaitEvent"), classWaitPanel);
		this.add(this.tabbedPane,BorderLayout.CENTER);	
	}
	public void createSystemDetail(int sqlId){
		// Trimming back to the first tab keeps repeated calls at two tabs at most, so index 1
		// below is always the tab just added.
		while(tabbedPane.getComponentCount() > 1){
			tabbedPane.remove(1);
		}
		JScrollPane pane = new JScrollPane(getWaitDetail(sqlId));
		tabbedPane.addTab(UniverLanguage.getString("ui.active.WaitingSystemButtom.waitingEventInformation"),pane);
		tabbedPane.setSelectedIndex(1);
	}
	
 	public JPanel getWaitDetail(int sqlId) {
		Color highlight=new Color(126, 160, 194);
		Color highlightDark=new Color(186, 200, 226);
		Color shadow = new Color(126, 160, 194);
		Color shadowDark = new Color(186, 200, 226);
		// The highlight and shadow pairs use the same two colours, so the raised bevel keeps a
		// matching tone on all edges.
		SoftBevelBorder softBevelBorder = new SoftBevelBorder(SoftBevelBorder.RAISED, highlight, highlightDark, shadow, shadowDark);
		TitledBorder titledBorder= new TitledBorder(softBevelBorder,UniverLanguage.getString("ui.active.WaitingSystemButtom.waitingEventDetail"));	
		List waitEventDetail = activeManager.getWaitEventDetail(sqlId);
		TableHeader tableHeader=new TableHeader();
        List waitDetailHeader=tableHeader.getWaitDetailHeader();
        JPanel jp=new JPanel();
		jp.setLayout(new GridBagLayout());
	    GridBagConstraints gb=new GridBagConstraints();
		gb.anchor=GridBagConstraints.WEST;
		gb.weightx=1.0;
		gb.weighty=1.0;
		jp.setBorder(titledBorder);
		for(int i=0;i < waitDetailHeader.size() ; i++){
			// For an odd header count n, the first n/2+1 entries fill columns 0–1 from row 0, and
			// the rest fill columns 2–3 from row 0 again. For n=7, indices 0..3 go to rows 0..3 on
			// the left, and indices 4..6 go to rows 0..2 on the right, because 4-3-1=0.
			if((waitDetailHeader.size()%2) != 0){
				if(i<(waitDetailHeader.size()/2+1)){
				     add(jp,new JLabel((String)waitDetailHeader.get(i),SwingConstants.RIGHT),gb,0,i,1,1);
				     // A null detail list shows empty values; otherwise the list must hold at
				     // least as many String entries as the header, since both are read by index i.
				     add(jp,this.createDisplayLable(waitEventDetail != null ? (String)waitEventDetail.get(i) : ""),gb,1,i,1,1);
				}else{
					 add(jp,new JLabel((String)waitDetailHeader.get(i),SwingConstants.RIGHT),gb,2,i-(waitDetailHeader.size()/2)-1,1,1);
				     add(jp,this.createDisplayLable(waitEventDetail != null ? (String)waitEventDetail.get(i) : ""),gb,3,i-(waitDetailHeader.size()/2)-1,1,1);

				} 
				}
		}
	
		return jp;
	}
 	
 	private JLabel createDisplayLable(String msg){
 		JLabel label = new JLabel(msg);
 		Font font = new Font("PLAIN BOLD", Font.BOLD, 12);
 		label.setFont(font);
 		return label;
 	}
 	/**
 	 * The shared constraints object is changed before every add, which works because GridBagLayout
 	 * keeps its own copy of the constraints for each component.
 	 */
 	public void add(JPanel jPanel,Component component, GridBagConstraints gb,int gridx, int gridy,int gridwidth, int gridheight) {
		gb.gridx = gridx;
		gb.gridy = gridy;
		gb.gridwidth = gridwidth;
		gb.gridheight = gridheight;
		jPanel.add(component, gb);
	    }
}
