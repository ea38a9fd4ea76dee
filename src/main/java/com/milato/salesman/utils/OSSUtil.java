/*
 * Builds an OSS client whose credentials come from the app's own backend. The federation
 * credential provider calls webService.getFederationToken with the stored app token. It then
 * copies the returned key id, secret, security token and expiration into an OSSFederationToken.
 * Any transport error or empty reply is raised as a ClientException, so the SDK sees a credential
 * failure.
 */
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
                Call<BaseResponseEntity<OSSToken>> tokenCall = webService.getFederationToken(ExampleConfig.token);
                OSSFederationToken ossToken = null;
                try {
                    // execute() sends the request synchronously, on whichever thread the SDK asks
                    // for credentials.
                    Response<BaseResponseEntity<OSSToken>> tokenResponse = tokenCall.execute();
                    // A missing body or data is reported together with the HTTP code, which avoids
                    // a null dereference on the fields below.
                    if (tokenResponse.body() == null || tokenResponse.body().getData() == null) {
                        throw new ClientException("no federation token: " + tokenResponse.code());
                    }
                    OSSToken tokenData = tokenResponse.body().getData();
                    OSSToken.Token credentials = tokenData.token;
                    ossToken = new OSSFederationToken(credentials.AccessKeyId,
                            credentials.AccessKeySecret,
                            credentials.SecurityToken,
                            credentials.Expiration);
                } catch (IOException e) {
                    // IOException is wrapped because ClientException is the checked exception the
                    // overridden method declares.
                    throw new ClientException(e);
                }

                return ossToken;
            }
        };
        // The endpoint is read from the system property "oss.endpoint", and a fixed default is
        // used when that property is unset.
        OSS oss = new OSSClient(context, System.getProperty("oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);
        return oss;
    }
}
