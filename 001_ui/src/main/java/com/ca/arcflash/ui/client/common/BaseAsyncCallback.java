package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.exception.ClientException;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * A call to the agent whose failure is shown to the user in an error box.
 */
public abstract class BaseAsyncCallback<T> implements AsyncCallback<T> {
	@Override
	public void onFailure(Throwable caught) {
		String message = caught instanceof ClientException ? ((ClientException) caught).getDisplayMessage()
				: caught.getMessage();
		MessageBox box = new MessageBox();
		box.setIcon(MessageBox.ERROR);
		box.setTitleHtml(UIContext.Messages.messageBoxTitleError(UIContext.productNameD2D));
		box.setMessage(message);
		box.setModal(true);
		Utils.setMessageBoxDebugId(box);
		box.show();
	}
}
