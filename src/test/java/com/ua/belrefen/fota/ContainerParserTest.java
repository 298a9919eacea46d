/*
 * Each test builds synthetic containers with the container helper and places them at known offsets
 * in byte arrays or a temp file. It then checks what ContainerParser and FotaFileUtil return
 * against the values the helper wrote.
 */
package com.ua.belrefen.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ua.dalnelia.ble.feature.fota.FotaFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Firmware image parsing: the 20 byte little-endian container header, the walk over containers
 * aligned on 8 bytes with the signature container picked out, and the validity check of the image;
 * and an image file loaded whole for an update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContainerParserTest {

    private static final int SIGNATURE = 0x656D3933;

    /**
     * Writes a 20 byte little-endian header: signature, size, version 1, type, id, header length
     * 20, build 0x1234, user build -2 and CRC. The rest is filled so each body byte holds its own
     * offset, e.g. byte 20 holds 20. size must be at least 20 or the buffer overflows.
     */
    private static byte[] container(int signature, int size, byte type, byte id) {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(signature).putInt(size).put((byte) 1).put(type).put(id).put((byte) 20)
                .putShort((short) 0x1234).putShort((short) -2).putInt(0xCAFEBABE);
        for (int i = 20; i < size; i++) {
            buffer.put((byte) i);
        }
        return buffer.array();
    }

    @Test
    public void headerFieldsAreReadLittleEndianAtTheOffset() {
        byte[] data = new byte[28];
        // The container sits at offset 4 of a 28 byte array, so getting the right values back
        // shows the parser starts at the given offset.
        System.arraycopy(container(SIGNATURE, 24, (byte) 4, (byte) 7), 0, data, 4, 24);
        ContainerHeader header = ContainerParser.parseHeaderFromData(data, 4);

        assertEquals(SIGNATURE, header.getSignature());
        assertEquals(24, header.getSize());
        assertEquals(1, header.getVersion());
        assertEquals(4, header.getContainerType());
        assertEquals(7, header.getId());
        assertEquals(20, header.getHeaderLength());
        assertEquals(0x1234, header.getBuild());
        // The user build is written as -2 and must come back signed.
        assertEquals(-2, header.getUserBuild());
        assertEquals(0xCAFEBABE, header.getCrc());
        // Nineteen bytes are one short of a header, so no header is returned.
        assertNull(ContainerParser.parseHeaderFromData(new byte[19], 0));
    }

    @Test
    public void imageWalkSkipsAlignmentPaddingAndSeparatesTheSignature() {
        byte[] signature = container(SIGNATURE, 120, AtlasV2ContainerType.SIGNATURE_CONTAINER_TYPE.getValue(), (byte) 0);
        byte[] first = container(SIGNATURE, 36, (byte) 4, (byte) 1);   // 36 -> padded to 40
        byte[] second = container(SIGNATURE, 24, (byte) 5, (byte) 2);
        // Layout: the signature fills bytes 0 to 119, the first container fills 120 to 155 plus 4
        // padding bytes, and the second starts at 160, for 184 bytes in all.
        byte[] image = new byte[120 + 40 + 24];
        System.arraycopy(signature, 0, image, 0, 120);
        System.arraycopy(first, 0, image, 120, 36);
        System.arraycopy(second, 0, image, 160, 24);

        Emp emp = ContainerParser.parseEmpInputStream(new ByteArrayInputStream(image), "image.emp");

        assertNotNull(emp.getSignature());
        // The signature container is kept apart, so only the two data containers are listed.
        assertEquals(2, emp.getContainers().size());
        assertEquals(1, emp.getContainers().get(0).getHeader().getId());
        // A container's data is its full 36 bytes, header included, without the padding.
        assertArrayEquals(first, emp.getContainers().get(0).getData());
        assertEquals(2, emp.getContainers().get(1).getHeader().getId());
        // Signature key checksum starts right after the header.
        assertArrayEquals(new byte[]{20, 21, 22, 23}, emp.getSignature().getKeyChecksum());
        assertTrue(emp.isValid());
    }

    @Test
    public void imagesWithBadSignatureOrSizeAreRejected() {
        byte[] signature = container(SIGNATURE, 120, AtlasV2ContainerType.SIGNATURE_CONTAINER_TYPE.getValue(), (byte) 0);
        byte[] bad = container(0x12345678, 24, (byte) 4, (byte) 1);
        byte[] image = new byte[144];
        System.arraycopy(signature, 0, image, 0, 120);
        System.arraycopy(bad, 0, image, 120, 24);
        // One container with a different signature is enough to make the image invalid.
        assertFalse(ContainerParser.parseEmpInputStream(new ByteArrayInputStream(image), "bad.emp").isValid());

        // A declared size past the end of the data is not parsed.
        byte[] truncated = container(SIGNATURE, 40, (byte) 4, (byte) 1);
        assertNull(ContainerParser.parseDataContainerFromData(java.util.Arrays.copyOf(truncated, 30)));
    }

    @Test
    public void firmwareFileIsLoadedWhole() throws IOException {
        File file = File.createTempFile("firmware", ".bin");
        // The temp file is removed when the JVM exits.
        file.deleteOnExit();
        byte[] image = container(SIGNATURE, 200, (byte) 4, (byte) 1);
        Files.write(file.toPath(), image);
        // The loaded bytes must match the 200 written, byte for byte.
        assertArrayEquals(image, FotaFileUtil.getFirmware(file.getPath()));
    }
}
