package com.ua.qualevel.core.filetransfer;

public interface AtlasFileTransferInterface {
}
