package com.ca.arcflash.ui.client.model;

/**
 * The e-mail settings that a settings window can hand to its contents as their default.
 */
public interface IEmailConfigModel {
}
