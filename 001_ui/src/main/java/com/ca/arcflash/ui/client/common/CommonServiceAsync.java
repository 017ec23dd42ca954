package com.ca.arcflash.ui.client.common;

public interface CommonServiceAsync {
}
