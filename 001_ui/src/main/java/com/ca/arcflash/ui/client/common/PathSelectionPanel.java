package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.restore.BrowseWindow;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.EventType;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * A folder path, typed or chosen with Browse, with the user name and password for it when it is a
 * share of another machine. Changing the path drops those credentials and fires
 * onDisconnectionEvent.
 */
public class PathSelectionPanel extends HorizontalPanel {
	/** Fired when the path changes away from the one the credentials were given for. */
	public static final EventType onDisconnectionEvent = new EventType();
	/** A folder to restore into, which the user may type though the browse tree does not show it. */
	public static final int RESTORE_DESTINATION_MODE = 3;

	private final TextField<String> pathField = new TextField<String>();
	private final Button browseButton = new Button(UIContext.Constants.restoreBrowse());
	private Listener<BaseEvent> changeListener;
	private int mode;
	private int tooltipMode;
	private String username;
	private String password;

	public PathSelectionPanel(Listener<BaseEvent> changeListener) {
		this.changeListener = changeListener;
		setSpacing(2);
		pathField.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent fe) {
				pathChanged(fe);
			}
		});
		add(pathField);
		browseButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				browse();
			}
		});
		add(browseButton);
	}

	private void browse() {
		final BrowseWindow window = new BrowseWindow(mode == RESTORE_DESTINATION_MODE, UIContext.Constants.restoreBrowse());
		window.setModal(true);
		window.addListener(Events.Hide, new Listener<WindowEvent>() {
			public void handleEvent(WindowEvent we) {
				if (Dialog.OK.equals(window.getLastClicked()) && window.getDestination() != null) {
					pathField.setValue(window.getDestination());
					pathChanged(new BaseEvent(PathSelectionPanel.this));
				}
			}
		});
		window.show();
	}

	private void pathChanged(BaseEvent be) {
		if (tooltipMode == RESTORE_DESTINATION_MODE) {
			pathField.setToolTip(pathField.getValue());
		}
		if (username != null || password != null) {
			username = null;
			password = null;
			fireEvent(onDisconnectionEvent, be);
		}
		if (changeListener != null) {
			changeListener.handleEvent(be);
		}
	}

	/** The kind of path chosen, such as RESTORE_DESTINATION_MODE. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** With RESTORE_DESTINATION_MODE, the path field's tooltip shows the whole path. */
	public void setTooltipMode(int tooltipMode) {
		this.tooltipMode = tooltipMode;
	}

	public void setPathFieldLength(int width) {
		pathField.setWidth(width);
	}

	/** Called when the path changes. */
	public void setChangeListener(Listener<BaseEvent> changeListener) {
		this.changeListener = changeListener;
	}

	/** The debug ids of the path field, the Browse button and the panel. */
	public void addDebugId(String pathId, String browseId, String panelId) {
		pathField.ensureDebugId(pathId);
		browseButton.ensureDebugId(browseId);
		ensureDebugId(panelId);
	}

	/** The path, without the blanks around it; null if none was given. */
	public String getDestination() {
		return pathField.getValue() == null ? null : pathField.getValue().trim();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
