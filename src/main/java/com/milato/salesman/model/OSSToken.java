/*
 * Holds temporary storage credentials (key id, secret, security token and expiration as text)
 * together with a bucket URL.
 */
package com.milato.salesman.model;

import java.io.Serializable;

public class OSSToken implements Serializable {
    public Token token;
    public String bucket_url;

    public static class Token implements Serializable {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
    }
}
