package com.velvadex.android.auth;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides the obfuscated OAuth client id and secret.
 */
@Singleton
public class ClientId {
    /**
     * Index of the character that selects the decoder; at zero the first character decides.
     */
    private int numChar = 0;
    private char[] randomChar = {'~', '!', '@', '#', '$', '%', '^', '&'};

    @Inject
    public ClientId() {
    }

    public final String getClientId() {
        return deobfuscate("$20904167322578541283620977854294689081069454709401671489642419193666318064481O11873906498604101292463177918983541892251912023451970629336436256636486905105");
    }

    public final String getClientSecret() {
        return deobfuscate("$6469526429135260498565904276620839675351555248682436363972652613531923867917550995359407091033816053668O9014787314994388283267820874427218293536798133062404757374839856331595338589244368980862539085830838726");
    }

    /**
     * De-obfuscate
     * @param obfus obfuscated value
     * @return deobfuscated value
     */
    protected final String deobfuscate(String obfus){
        String result;

        // The checks run in array order. An input whose first character matches none of these is
        // returned unchanged, and an empty string makes charAt throw.
        if (obfus.charAt(numChar) == randomChar[0]){
            result = fake1(obfus);
        }else if (obfus.charAt(numChar) == randomChar[1]){
            result = fake2(obfus);
        }else if (obfus.charAt(numChar) == randomChar[2]){
            result = fake3(obfus);
        }else if (obfus.charAt(numChar) == randomChar[3]){
            result = fake1(obfus);
        }else if (obfus.charAt(numChar) == randomChar[4]){
            result = real(obfus);
        }else if (obfus.charAt(numChar) == randomChar[5]){
            result = fake2(obfus);
        }else if (obfus.charAt(numChar) == randomChar[6]){
            result = fake3(obfus);
        }else if (obfus.charAt(numChar) == randomChar[7]){
            result = fake1(obfus);
        }else{
            result = obfus;
        }

        return result;
    }

    private String fake1(String mess){
        // Drops the first five characters and splits on '1'. divide throws when the quotient has
        // no exact decimal form, and byteValueExact throws when the quotient is not a whole number
        // in byte range.
        String[] junk = mess.substring(5).split("1");

        BigDecimal junk2 = new BigDecimal(junk[0]);
        BigDecimal junk3 = new BigDecimal(junk[1]);
        BigDecimal junk4 = junk2.divide(junk3);

        return "4622"+(char)junk4.byteValueExact();

    }

    private String fake2(String mess){
        String[] junk = mess.substring(5).split("8");

        BigInteger junk2 = new BigInteger(junk[0]);
        BigInteger junk3 = new BigInteger(junk[1]);
        BigInteger junk4 = junk2.or(junk3);

        // toByteArray gives the big-endian two's-complement bytes, which are decoded with the
        // platform default charset.
        return new String(junk4.toByteArray(), Charset.defaultCharset());
    }

    private String real(String mess){
        // Only the single leading selector character is skipped. The letter 'O' cannot occur
        // inside a decimal number, so an input with one 'O' splits into exactly two parts.
        String[] junk = mess.substring(1).split("O");

        BigInteger junk2 = new BigInteger(junk[0]);
        BigInteger junk3 = new BigInteger(junk[1]);
        BigInteger junk4 = junk2.xor(junk3);

        // The two's-complement bytes of the XOR result are read as UTF-8.
        return new String(junk4.toByteArray(), Charset.forName("UTF-8"));
    }

    private String fake3 (String mess){
        String[] junk = mess.substring(5).split("9");

        BigInteger junk2 = new BigInteger(junk[0]);
        BigInteger junk3 = new BigInteger(junk[1]);
        // andNot keeps the bits of the first part that are clear in the second; the resulting
        // bytes are read as UTF-16.
        BigInteger junk4 = junk2.andNot(junk3);

        return new String(junk4.toByteArray(), Charset.forName("UTF-16"));
    }

}
