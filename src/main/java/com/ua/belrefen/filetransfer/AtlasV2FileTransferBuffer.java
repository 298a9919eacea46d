package com.ua.belrefen.filetransfer;

import android.util.SparseArray;

import com.ua.dalnelia.DeviceLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Buffer class to keep track of data packets during file transfer
 *
 */
public class AtlasV2FileTransferBuffer {

    /**
     * Packets keyed by sequence counter; SparseArray keeps keys sorted, which getFileBytes relies
     * on for ordering.
     */
    private SparseArray<byte[]> sparseArray;
    private int fileType = -1;
    private int expectedLength;
    private int currentLength;

    public AtlasV2FileTransferBuffer(){
        this.sparseArray = new SparseArray<>();
    }

    /**
     * Lets a prepared array be injected; fileType stays -1 until a header arrives.
     */
    AtlasV2FileTransferBuffer(SparseArray<byte[]> sparseArray){
        this.sparseArray = sparseArray;
    }

    /**
     * Returns the file type. Will return -1 if file already reset
     *
     * @return int of file type
     */
    public int getFileType(){
        return fileType;
    }

    /**
     * Add another data packet to the buffer. Must contain at least one header packet before data packet can be added
     *
     * @return true if packet was added successfully. false otherwise
     */
    public boolean addPacket(byte[] data){

        boolean isDataPacketAdded = false;

        if(data==null || data.length < 2){
            DeviceLog.error("Insufficient data in packet");
            return false;
        }

        ByteBuffer bb = ByteBuffer.wrap(data);//helper buffer to aid with gathering information from the packet

        bb.order(ByteOrder.LITTLE_ENDIAN);

        // Signed little-endian short: bytes 0x01 0x00 give counter 1, while counters of 0x8000 and
        // above read as negative.
        int fileCounter = bb.getShort();//byte 0 and 1 are the sequence counter

        // Counter 0 is the header; a repeated header overwrites key 0 and replaces its length in
        // currentLength.
        if(fileCounter==0){//this is a header
            //header has byte 2 file type, byte 3 and 4 file size
            isDataPacketAdded = addHeaderPacket(fileCounter, bb);

        }else if(sparseArray.size() >= 1 && sparseArray.get(0) != null){

            isDataPacketAdded = addDataPacket(fileCounter, bb);

        }else {//wait for the beginning of the file
            DeviceLog.error("Data packet received before header packet");
        }

        return isDataPacketAdded;//end add packet
    }

    /**
     * Used to add a header packet to the array packet
     *
     * @param fileCounter sequence counter of the packet
     * @param bb packet buffer positioned after the sequence counter
     * @return true if the packet was added
     */
    private boolean addHeaderPacket(int fileCounter, ByteBuffer bb){

        boolean isDataPacketAdded = false;

        //check for insufficient data
        if(bb.remaining() <= 3){//header must have 3 bytes of information followed by data

            DeviceLog.error("Insufficient Header Data");

        }else{

            this.fileType = bb.get();

            // Expected length is an unsigned short, so sizes up to 65535 are read as positive.
            expectedLength = bb.getShort() & 0xFFFF;

            isDataPacketAdded = addDataPacket(fileCounter, bb);
        }

        return isDataPacketAdded;

    }

    /**
     * Used to add data packet to the array buffer
     *
     * @param fileCounter sequence counter of the packet
     * @param bb packet buffer positioned at the data
     * @return true if the packet was added
     */
    private boolean addDataPacket(int fileCounter, ByteBuffer bb){

        boolean isDataPacketAdded = false;

        //check for insufficient packet data
        if(bb.remaining() <= 0){
            DeviceLog.error("Insufficient packet data");

        }else{

            //pull data into bytes
            byte[] singlePacketArray = new byte[bb.remaining()];//account for different size packets

            bb.get(singlePacketArray);//pull data into this packet starting at position 0

            // A duplicate counter replaces the stored packet and its bytes are counted only once.
            byte[] previousPacket = sparseArray.get(fileCounter);
            if(previousPacket != null){
                currentLength = currentLength - previousPacket.length;
            }
            sparseArray.put(fileCounter, singlePacketArray);

            currentLength = currentLength + singlePacketArray.length;

            isDataPacketAdded = true;
        }

        return isDataPacketAdded;
    }

    /**
     * Gets the current length of the file in bytes
     *
     * @return int of current length of file
     */
    public int getCurrentLength(){
        return currentLength;
    }
    
    //TODO determine step for missing last packet when buffer is full but packet total length matches (or not)

    /**
     * Used to determine if there is missing data in the transfer
     *
     * @return true if the current file size != to the expected file size. false if they match
     */
    public boolean isMissingData(){
        return currentLength != expectedLength;
    }

    /**
     * Used to get a list of missing intermediate packets. If no missing packets it will return null
     *
     * @return int[]. If no missing data returns null
     */
    public int[] getMissingIntermediatePackets(){

        // Returns null when lengths match, even if counters are not contiguous.
        if(!isMissingData()){
            return null;
        }

        int lastKey = sparseArray.keyAt(sparseArray.size() - 1);//gets the last key in the sparse array of transfers
        // Example: keys 0,1,3,5 give lastKey 5, size 4, so 2 missing (2 and 4).
        int missingPacketListSize = lastKey - (sparseArray.size() - 1);//determine how many packets should be missing
        int[] missingPacketsToReturn = new int[missingPacketListSize];
        int counter = 0;

        for(int i=0; i<lastKey; i++){
            if(sparseArray.get(i)==null){
                missingPacketsToReturn[counter] = i;
                counter++;
            }
        }

        return missingPacketsToReturn;
    }

    /**
     *  Used to return the bytes of the transferred file. Contains the data of all packets in order; the file type
     *  and length from the header are not included
     *
     * @return byte[]. Will return null if file transfer not complete
     */
    public byte[] getFileBytes(){

        //Check to make sure complete file received
        if(isMissingData()){
            return null;
        }

        // Throws if the buffer is overfilled, which cannot happen once lengths match.
        ByteBuffer byteBuffer = ByteBuffer.allocate(expectedLength);

        //append (put) packets in order of their sequence counter
        for(int i=0; i<sparseArray.size(); i++){
            byte[] currentPacket = sparseArray.valueAt(i);
            byteBuffer.put(currentPacket);
        }

        return byteBuffer.array();

    }

    /**
     * Used to reset the buffer so it can start collecting a new data set
     */
    public void reset(){
        sparseArray.clear();
        fileType = -1;
        expectedLength = 0;
        currentLength = 0;
    }
}
