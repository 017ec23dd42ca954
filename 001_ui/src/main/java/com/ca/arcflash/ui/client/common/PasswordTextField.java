package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * A text field for a password; callers hide its text with setPassword(true).
 */
public class PasswordTextField extends TextField<String> {
}
