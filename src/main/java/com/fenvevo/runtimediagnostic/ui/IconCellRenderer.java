/*
 * Picks each tree node's icon from the class of its user object and uses the object's text as the
 * tooltip. The text and selection colours come from the default renderer, which runs first. Each
 * image is loaded once from the classpath folder "images/" and cached in this renderer instance.
 */
package com.fenvevo.runtimediagnostic.ui;

import java.awt.Component;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.fenvevo.runtimediagnostic.entity.ActiveFunction;
import com.fenvevo.runtimediagnostic.entity.ConnectionInfo;
import com.fenvevo.runtimediagnostic.entity.DiagnosticEventFunction;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFileFunction;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFolderFunction;
import com.fenvevo.runtimediagnostic.entity.DiagnosticFunction;
import com.fenvevo.runtimediagnostic.entity.DiskStoreFunction;
import com.fenvevo.runtimediagnostic.entity.HistoryFunction;
import com.fenvevo.runtimediagnostic.entity.MonitorFunction;
import com.fenvevo.runtimediagnostic.entity.RootNodeInfo;
import com.fenvevo.runtimediagnostic.entity.SQLFunction;
import com.fenvevo.runtimediagnostic.entity.SessionFunction;
import com.fenvevo.runtimediagnostic.entity.SummaryFunction;
import com.fenvevo.runtimediagnostic.entity.WarnFunction;

/**
 * Renderer of the connection tree: an icon by node kind and the node text as tooltip. A connection
 * with children is connected, a leaf connection is not.
 */
public class IconCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Cache keyed by image file name; a null value records an image that was not found, so the
	 * lookup is not repeated on every repaint.
	 */
	private final Map<String, Icon> icons = new HashMap<String, Icon>();

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// Must run first: it sets the text, colours and default icon, which the lines below then
		// override.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Values that are not DefaultMutableTreeNode are used directly as the user object.
		Object obj = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
		Icon icon = loadIcon(imageName(obj, leaf));
		if (icon != null) {
			setIcon(icon);
		}
		setToolTipText(obj == null ? null : obj.toString());
		return this;
	}

	/**
	 * The checks run top to bottom and the first matching class wins; an object of no listed kind,
	 * null included, yields null, which keeps the default leaf or folder icon. Diagnostic and
	 * diagnostic event nodes share one image.
	 */
	private static String imageName(Object obj, boolean leaf) {
		if (obj instanceof RootNodeInfo) {
			return "host.gif";
		} else if (obj instanceof ConnectionInfo) {
			// leaf comes from the tree, so a connection node with no children shows the
			// disconnected image.
			return leaf ? "disconnect.gif" : "connect.gif";
		} else if (obj instanceof MonitorFunction) {
			return "allconn.png";
		} else if (obj instanceof SummaryFunction) {
			return "home.png";
		} else if (obj instanceof SessionFunction) {
			return "session.png";
		} else if (obj instanceof SQLFunction) {
			return "sql.png";
		} else if (obj instanceof ActiveFunction) {
			return "active.png";
		} else if (obj instanceof DiskStoreFunction) {
			return "disk.png";
		} else if (obj instanceof HistoryFunction) {
			return "contrast.png";
		} else if (obj instanceof WarnFunction) {
			return "warning.png";
		} else if (obj instanceof DiagnosticFunction || obj instanceof DiagnosticEventFunction) {
			return "diagnosic.png";
		} else if (obj instanceof DiagnosticFolderFunction) {
			return "open.png";
		} else if (obj instanceof DiagnosticFileFunction) {
			return "all.png";
		}
		return null;
	}

	/**
	 * A missing image gives null, so the default icon stays.
	 */
	private Icon loadIcon(String name) {
		if (name == null) {
			return null;
		}
		// Uses containsKey rather than a null check on get, so a cached null counts as already
		// looked up.
		if (!icons.containsKey(name)) {
			// getSystemResource searches the system class loader, so the image has to be on the
			// application classpath.
			URL url = ClassLoader.getSystemResource("images/" + name);
			icons.put(name, url == null ? null : new ImageIcon(url));
		}
		return icons.get(name);
	}
}
