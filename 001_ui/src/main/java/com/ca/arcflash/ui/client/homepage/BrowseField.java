package com.ca.arcflash.ui.client.homepage;

import com.extjs.gxt.ui.client.widget.form.FileUploadField;

/**
 * A field that chooses a file of this machine for upload, with a Browse button.
 */
public class BrowseField extends FileUploadField {
}
