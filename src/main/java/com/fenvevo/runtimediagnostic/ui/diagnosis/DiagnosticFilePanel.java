/*
 * Displays a diagnostic file one page at a time in a read-only editor pane, under a status bar of
 * first, previous, next and last page labels plus a total-page label. readFile stores the path,
 * resets to page 1 and calls the private setDocument(). That method opens a ProgressDialog whose
 * worker thread asks DiagnosticManagerServiceImp for the page count and the current page's text.
 * The fields page, pageCount and fileName are shared by the label handlers, the worker and the
 * status text. setDocument() then enables or disables each navigation label from page and
 * pageCount and rewrites the status label; setStatus must be called before a file is read for its
 * text to prefix that status.
 */
package com.fenvevo.runtimediagnostic.ui.diagnosis;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.pub.component.ProgressDialog;
import com.fenvevo.runtimediagnostic.service.imp.DiagnosticManagerServiceImp;
import com.fenvevo.runtimediagnostic.util.SystemComponent;
import com.fenvevo.runtimediagnostic.util.SystemSizeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DiagnosticFilePanel extends JPanel {
	    private static final long serialVersionUID = 1L;
	    DiagnosticManagerServiceImp diagnosticManager ;
		private JPanel statusBar;
		private JLabel labelStatus;
		private String status;
		/**
		 * 1-based current page; readFile resets it to 1, and the navigation handlers move it only
		 * within 1..pageCount.
		 */
		private int page;
		/**
		 * Filled from getFilePageCount. setDocument() treats -1 as a missing file, -2 as a silent
		 * no-data case and 0 as an empty file.
		 */
		private int pageCount;
		private JLabel firstPage;
		private JLabel lastPage;
		private JLabel prePage;
		private JLabel nextPage;
		private JLabel totalPage;
		String fileName;
		private JEditorPane editArea = null;
		
		public DiagnosticFilePanel(){
			diagnosticManager = new DiagnosticManagerServiceImp();
			page =1;
			pageCount = 0;
			status="";
			/* UI Design Interface */
			setLayout(new BorderLayout());
			add(createStatusBar(),BorderLayout.NORTH);
			add(createEditArea(),BorderLayout.CENTER);
		}
		
		private JScrollPane createStatusBar() {
			statusBar = new JPanel(new BorderLayout());
			
			firstPage = new JLabel("<<");
			firstPage.setEnabled(false);
			firstPage.addMouseListener(new PageLableMouseListener(firstPage){				
				@Override
				public void pagLabelClicked() {
					// Skips the reload when already on page 1 or when there are no pages.
					if(pageCount>0&&page!=1){
						page = 1;
						setDocument();
					}
					firstPage.setEnabled(false);
				}
			});
			lastPage = new JLabel(">>");
			lastPage.setEnabled(false);
			lastPage.addMouseListener(new PageLableMouseListener(lastPage){
				@Override
				public void pagLabelClicked() {
					if(pageCount>0&&page!=pageCount){
						page = pageCount;
						setDocument();
					}
					lastPage.setEnabled(false);
				}
			});
			prePage = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.PrePage"));
			prePage.setEnabled(false);
			prePage.addMouseListener(new PageLableMouseListener(prePage){
				@Override
				public void pagLabelClicked() {
					if(page>1){
						page--;
						setDocument();
					}
					// Disables the label once page 1 is reached; setDocument() recomputes it too
					// when a reload happened.
					if(page<=1){
						prePage.setEnabled(false);
					}
				}
			});		
			
			nextPage = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NextPage"));
			nextPage.setEnabled(false);
			nextPage.addMouseListener(new PageLableMouseListener(nextPage){
				@Override
				public void pagLabelClicked() {
					if(page<pageCount){
						page++;
						setDocument();
					}
					if(page>=pageCount){
						nextPage.setEnabled(false);
					}
				}
			});
			// replaceFirst swaps the first literal "count" in the localized text for a number,
			// here 0 until a file is loaded; the worker later does the same with pageCount.
			totalPage = new JLabel(UniverLanguage.getString("ui.diagnosis.TotalPage").replaceFirst("count", "0"));
			totalPage.setEnabled(false);
			JPanel rightStatus = new JPanel();
			rightStatus.add(firstPage);        //首页
			rightStatus.add(prePage);          //上一页
			rightStatus.add(nextPage);         //下一页
			rightStatus.add(lastPage);         //末页
			rightStatus.add(totalPage);			
			labelStatus = new JLabel(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData"));
			JPanel leftStatus = new JPanel();
			leftStatus.add(labelStatus);
			
			statusBar.add(leftStatus,BorderLayout.WEST);
			statusBar.add(rightStatus,BorderLayout.EAST);
			JScrollPane statusPane = new JScrollPane(statusBar);
			// In BorderLayout.NORTH only the preferred height counts, here
			// SystemSizeUtil.getHeight(40); getWidth() is still 0 during construction anyway.
			statusPane.setPreferredSize(new Dimension(getWidth(), SystemSizeUtil.getHeight(40)));
			return statusPane;
		}
		private JScrollPane createEditArea() {
			JScrollPane sp = new JScrollPane();
			editArea = new JEditorPane();
			editArea.setBackground(new Color(0xEEEEEE));
			editArea.setEditable(false);
			sp.getViewport().add(editArea);
			return sp;
		}
		public void setStatus(String status)
		{
			this.status = status;
		}
		public void setLableStatus(String status){
			labelStatus.setText(status);
		}
		public String getLableStatus(){
			return labelStatus.getText();
		}
		public void setDocument(String content)
		{
			editArea.setText(content);
		}
		
		
		/**
		 * Base for the four page labels. Pressing saves the label's enabled state and disables it,
		 * and releasing restores that state. A click then runs pagLabelClicked, which each label
		 * overrides with its own page move.
		 */
		abstract private class PageLableMouseListener implements MouseListener{
			private JLabel pageLabel;
			private boolean status;
			public PageLableMouseListener(JLabel pageLabel){
				this.pageLabel = pageLabel;
			}
			public abstract void pagLabelClicked();
			public void mouseClicked(MouseEvent event) {
				pagLabelClicked();
			}
			public void mouseEntered(MouseEvent event) {
				
			}
			public void mouseExited(MouseEvent event) {
				
			}
			public void mousePressed(MouseEvent event) {
				// Swing delivers mouseClicked after mouseReleased, so the state restored from here
				// is what the click handler then sees and may change.
				status = pageLabel.isEnabled();
				pageLabel.setEnabled(false);
			}
			
			public void mouseReleased(MouseEvent event) {
				pageLabel.setEnabled(status);
			}			
		}			
		
		/**
		 * Reloads the current page. The dialog's worker sets pageCount and the page text, and the
		 * checks below then derive the label states and status from those fields.
		 */
		private void setDocument()
		{
			class WaitingImportDlg extends ProgressDialog
		    {
		        private static final long serialVersionUID = 1L;
		        public WaitingImportDlg()
		        {
		    		super(SystemComponent.getFrame(), UniverLanguage.getString("runtimediagnostic.ui.diagnosis.Waiting"));
		            setSize(250,100);
		            enableClose();
		            Thread t = new Thread(){
		                public void run(){
							String content;
							// pageCount is fetched again on every page change, so a file that
							// grows or vanishes between clicks is picked up.
							getPageCount(fileName);
							totalPage.setText(UniverLanguage.getString("ui.diagnosis.TotalPage").replaceFirst("count", String.valueOf(pageCount)));
							content = diagnosticManager.getFileContent(page,fileName);	
							// The dialog is disposed before the text is shown; a null page text
							// leaves the editor's contents unchanged.
							WaitingImportDlg.this.disposeThreadSafe();
							if(content == null)
								return;
							setDocument(content);
		                }
		            };
		            this.setForceDisposed(t, null,-1);
		            t.start();
		        }    	
		    }  
			new WaitingImportDlg().setVisible(true);
			// -1 from the service: show the missing-file error, then disable all navigation, set
			// the no-data status and clear the editor.
			if(pageCount==-1){
				JOptionPane.showMessageDialog(SystemComponent.getFrame(), UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.FileNotExists"),UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.DeleteError"), JOptionPane.ERROR_MESSAGE);
				prePage.setEnabled(false);
				nextPage.setEnabled(false);
				firstPage.setEnabled(false);
				lastPage.setEnabled(false);
				setLableStatus(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData"));
				this.setDocument("");
				return;
			}else if(pageCount==-2){
				prePage.setEnabled(false);
				nextPage.setEnabled(false);
				firstPage.setEnabled(false);
				lastPage.setEnabled(false);
				setLableStatus(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData"));
				this.setDocument("");
				return;
			}
			if(pageCount==0)
			{				
				prePage.setEnabled(false);
				nextPage.setEnabled(false);
				firstPage.setEnabled(false);
				lastPage.setEnabled(false);
				setLableStatus(getStatusPage());
				this.setDocument("");
				return;
			}
			// Example: page 2 of 5 enables all four labels, page 5 of 5 enables only first and
			// previous, and page 1 of 1 enables none.
			if(page>1){
				prePage.setEnabled(true);
				firstPage.setEnabled(true);
			}
			else{
				prePage.setEnabled(false);
				firstPage.setEnabled(false);
			}
			if(page<pageCount){
				nextPage.setEnabled(true);
				lastPage.setEnabled(true);
			}
			else{
				nextPage.setEnabled(false);
				lastPage.setEnabled(false);
			}
			
			setLableStatus(getStatusPage());			
		}
		
		
		private void getPageCount(String fn)
		{
			pageCount = diagnosticManager.getFilePageCount(fn);	
			
		}
		public void readFile(String filePath){			
			this.fileName = filePath;
			page =1;			
			// The status is set before loading only for paths without "temp" (case-sensitive
			// check); setDocument() rewrites it afterwards in every branch.
			if(!filePath.contains("temp"))
				setLableStatus(getStatusPage());
			setDocument();		
		}		
		private String getStatusPage(){
			// Example: with status "Logs", a loaded file and page 3, the result is "Logs>" plus
			// the localized current-page text plus "3"; an empty fileName returns just the status.
			StringBuffer sb  = new StringBuffer(status);			
			if(!fileName.equals("")){
				sb.append(">");
				if(pageCount==0)
					sb.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.NoData"));
				else{
					sb.append(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.CurrentPage"));
					sb.append(String.valueOf(page));}
			}	
			return sb.toString();
		}
}
