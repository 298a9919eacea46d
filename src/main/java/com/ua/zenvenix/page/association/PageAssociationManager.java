package com.ua.zenvenix.page.association;


public interface PageAssociationManager {
}
