package com.ua.zenvenix.premium.tos;


public interface Tos {
}
