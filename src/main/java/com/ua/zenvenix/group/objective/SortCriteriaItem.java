package com.ua.zenvenix.group.objective;


public class SortCriteriaItem {
}
