/*
 * Shows an always-on-top JWindow with HTML warning text that slides up from the screen's bottom,
 * stays five seconds, slides back down and disposes itself. Builder collects size, position, text
 * and an AlertThread, and build calls the private constructor, which lays out and shows the window
 * and creates its slide thread without starting it. Callers must call beginTask for the motion,
 * and clicking either icon disposes the box at once.
 */
package com.fenvevo.runtimediagnostic.ui.warning;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.util.AlertThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.border.SoftBevelBorder;

public class AlertOutBox  extends JWindow implements Runnable{
	private static final long serialVersionUID = -2396500546963867862L;
	  private JEditorPane textArea;
	    private JScrollPane scroll;                          
	     private int x;            
	     private int y;                    
	     private int height; 
	     private Insets si;
	     private int  yy;
	     /**
	      * Each box slides on its own thread, started by its beginTask.
	      */
	     private Thread th;
	     
	     
	     public static class Builder{
	    	 public AlertThread alertThread;
			 private int width = 250;
			 private int height = 80;
			 private int x = 0;
		     private int y = 0;
			 private String text ="";
			 public Builder setThread(AlertThread thread) {
				 this.alertThread = thread;
				 return this;
			}
			 public Builder size(int width , int height) {
				 this.width = width;
				 this.height = height;
				 return this;
			 }
			 public Builder position(int x,int y) {
				  this.x = x;
				  this.y = y;
				  return this;
			 }
			 public Builder text(String text) {
				  this.text   = text;
				  return this;
			 }
			 public AlertOutBox build() {
				return new AlertOutBox(this);
			}
	     }
	   private  AlertOutBox(Builder builder) {
		   setLayout(new BorderLayout());
		   JPanel panel = new JPanel();
		   panel.setLayout(new BorderLayout());
		   JLabel closeLabel = new JLabel(new ImageIcon(ClassLoader.getSystemResource("images/error.png")));
		   closeLabel.addMouseListener(new MouseAdapter() {
			   @Override
			public void mouseClicked(MouseEvent e) {
				   dispose();
			}
		   });
		   JLabel headLabel = new JLabel();
		   headLabel.setLayout(new BorderLayout());
		   headLabel.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/warning1.png")));
		   headLabel.setToolTipText(UniverLanguage.getString("alert.tip"));
	       x = builder.x;    
		   y = builder.y;
		   height=builder.height;
	       // The slide starts at the screen's bottom edge, wherever the box is placed.
	       Dimension d = getToolkit().getScreenSize();
	       si= Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
	       yy=d.height;
	       //设定良好的初始位置
	       if( x == 0 && y == 0 ){
	       // For a 1920×1080 screen with a 40-pixel bottom inset and the 250×80 default, x = 1667
	       // and y = 957.
	       x =(d.width-builder.width-3);    // 根据JWINDOW 的大小调整.
	       y =(d.height- si.bottom-builder.height-3);
	       }
	       //设置初始大小和位置
	       setBounds(x+builder.width,y+builder.width,builder.width,builder.height);
	       headLabel.addMouseListener(new AdapterMouse(this ,builder));
	       // 设置漂亮的边框
	       SoftBevelBorder  bo  = new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED,
			         new Color(15791097) , new Color(4348015) ,   new Color(4348015), new Color(4348015) ) ;
	       // builder.text goes into the HTML as is, so any tags it holds are rendered.
	       textArea = new JEditorPane("text/html","<html><font color='blue'>&nbsp;&nbsp;"+UniverLanguage.getString("alert.warning")+"："+builder.text+"</font></html>");
	       textArea.setEditable(false);
	       textArea.setBorder(bo);
	       textArea.setAutoscrolls(true);     // 自动滚动.
	       scroll = new JScrollPane(textArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	       add(scroll,BorderLayout.CENTER);
	        panel.add(headLabel,BorderLayout.WEST);
	        panel.add(closeLabel,BorderLayout.EAST);
	       add(panel,BorderLayout.NORTH);
	       // Shown here, so build alone puts the box on screen and only the sliding waits for
	       // beginTask.
	       setVisible(true);
	       validate();
	       repaint();
	       setAlwaysOnTop(true);
	       th = new Thread(this);
	     }
	     /**
	      * Thread.start throws IllegalThreadStateException on a second call, so each box slides
	      * once.
	      */
	     public   void  beginTask(){
	           th. start();
	     }
	     /**
	      * An interrupt only skips one step's pause. Rising, sleepCount climbs from 1 while yy
	      * drops a pixel per 10 ms until sleepCount passes height+si.bottom. With height 80 and
	      * inset 40, that is 120 steps, leaving the box flush above the inset.
	      */
	     public void run(){
	         Integer  sleep  = 10;
	         Integer  sleepCount = 1;
	         Integer endCount =height+si.bottom;
	         boolean up  =true;
	         while( up ){
	             try{
	                 sleepCount++;           
	                 yy--;
	                 setLocation(x,yy);
	                if ( (sleepCount)  <= endCount) Thread.sleep(sleep);
	                else up = false;
	            }catch(InterruptedException ex){
	                 ex.printStackTrace();
	            }
	     }
	     try{
	        Thread.sleep(5000);
	     }catch(InterruptedException ex){
	         ex.printStackTrace();
	     }   
	      // sleepCount counts back from 121 until it drops below 0, so the box moves 122 pixels
	      // down and ends two pixels below the screen.
	      up=true;
	         while( up ){
	         try{
	            sleepCount--;
	            yy++;
	            setLocation(x,yy);
	            if ( (sleepCount)  >= 0) Thread.sleep(sleep);
	            else up = false;
	         }catch(InterruptedException ex){
	            ex.printStackTrace();
	         }
	     }//while
	         // Down and out of sight, the window is let go.
	         dispose();
	 }//run
}
