/*
 * Pairs the parsed header of a container with the raw bytes it was read from.
 */
package com.ua.belrefen.fota;

/**
 * One container of a firmware image: its 20 byte header and its bytes, header included.
 */
public interface Container {

    ContainerHeader getHeader();

    byte[] getData();
}
