package com.ua.dalnelia.ui.common;

public class SuccessMoireeView {
}
