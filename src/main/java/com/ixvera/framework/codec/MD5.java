/*
 * Hashes a string to its MD5 digest as 32 uppercase hexadecimal characters via Commons Codec,
 * which encodes the string as UTF-8 before hashing.
 */
package com.ixvera.framework.codec;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5 {

    public static String md5(String str) {
        return DigestUtils.md5Hex(str).toUpperCase();
    }

    /**
     * Prints the digest of each sample string on its own line; every output depends on the exact
     * characters, trailing commas included.
     */
    public static void main(String[] args) {
        System.out.println(MD5.md5("垃圾清运许可10,"));
        System.out.println(MD5.md5("垃圾清运许可10007号,"));

        System.out.println(MD5.md5("90049f2d-013a-1000-e000-55a10a76b50b,"));
        System.out.println(MD5.md5("85c03249-013a-1000-e000-3ae50a76b50b,"));
        System.out.println(MD5.md5("e1f0d131-0119-1000-e000-83f70a76b50b,"));
        System.out.println(MD5.md5("2012-11-05 00:00:00,e1f0d131-0119-1000-e000-83f70a76b50b,"));
        System.out.println(MD5.md5("中国"));
        System.out.println(MD5.md5("123456"));
        System.out.println(MD5.md5("aaaaaaaaaaaaaaaa,中国,"));
        System.out.println(MD5.md5("2525"));
        System.out.println(MD5.md5("2014-02-14 15:40:34"));
        System.out.println(MD5.md5("2013-04-19 00:00:00,fa036fec-013c-1000-e000-218e0a0c0115,"));
    }

}
