package com.ua.dalnelia.ui;

public class SelectionListItemBuilder {
}
