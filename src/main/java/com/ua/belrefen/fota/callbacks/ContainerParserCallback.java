/*
 * One method per kind of parsed item: the Emp, a container header, a signature container and a
 * data container. The parser calls the method that matches what it parsed.
 */
package com.ua.belrefen.fota.callbacks;

import com.ua.belrefen.fota.ContainerHeader;
import com.ua.belrefen.fota.DataContainer;
import com.ua.belrefen.fota.Emp;
import com.ua.belrefen.fota.SignatureContainer;

/**
 * Receives what ContainerParser parsed in the background; a failed parse gives null.
 */
public interface ContainerParserCallback {

    void onEmpParsed(Emp emp);

    void onContainerHeaderParsed(ContainerHeader header);

    void onSignatureContainerParsed(SignatureContainer signatureContainer);

    void onDataContainerParsed(DataContainer dataContainer);
}
