package com.ua.zenvenix.group.purpose;


public interface GroupPurpose {
}
