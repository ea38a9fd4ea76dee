package com.milato.salesman.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.OSSToken;
import com.milato.salesman.network.WebService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 阿里云文件服务工具类
 */

public class OSSUtil {
    public static OSS initOssClient(Context context, final WebService webService) {
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                // ExampleConfig.token is read each time credentials are fetched, so its current
                // value is used.
                Call<BaseResponseEntity<OSSToken>> ossCallback = webService.getFederationToken(ExampleConfig.token);
                OSSFederationToken ossToken = null;
                try {
                    // execute() is synchronous and blocks the calling thread until the server
                    // replies.
                    Response<BaseResponseEntity<OSSToken>> ossToken2 = ossCallback.execute();
                    if (ossToken2.body() == null || ossToken2.body().getData() == null) {
                        throw new ClientException("no federation token: " + ossToken2.code());
                    }
                    OSSToken ossToken3 = ossToken2.body().getData();
                    OSSToken.Token ossToken4 = ossToken3.token;
                    ossToken = new OSSFederationToken(ossToken4.AccessKeyId,
                            ossToken4.AccessKeySecret,
                            ossToken4.SecurityToken,
                            ossToken4.Expiration);
                } catch (IOException e) {
                    throw new ClientException(e);
                }

                return ossToken;
            }
        };
        // The SDK calls the provider whenever it needs credentials, so a token is fetched lazily,
        // not here.
        OSS oss = new OSSClient(context, System.getProperty("oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);
        return oss;
    }
}
