/*
 * Checks a Retrofit response as soon as it is constructed: if a successful body's JSON has status
 * -1, it starts LoginActivity and then calls ExitUtil's exitExcludeLoginActivity.
 */
package com.milato.salesman.network;

import android.content.Context;
import android.content.Intent;

import com.milato.salesman.activity.login.LoginActivity;
import com.milato.salesman.utils.ExitUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

public class BaseResponse {


    public BaseResponse(Context mContext, Response response) {


        if (response.isSuccessful()) {
            Gson gson = new Gson();
            // The body type is unknown here, so it is written back to JSON text to read status; a
            // null body becomes "null", which JSONObject rejects.
            String json = gson.toJson(response.body());
            try {
                JSONObject jsonObject = new JSONObject(json);
                // status -1 means the session is no longer valid: go back to login
                if (jsonObject.has("status")) {
                    int status = jsonObject.getInt("status");
                    if (status == -1) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ExitUtil.getInstance().exitExcludeLoginActivity();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            int status = response.code();
        }


    }


}
