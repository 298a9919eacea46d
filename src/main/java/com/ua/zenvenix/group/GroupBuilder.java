package com.ua.zenvenix.group;


public class GroupBuilder {
}
