/*
 * Classifies Retrofit responses as failures: a transport failure (non-2xx or no body), a server
 * failure (status field not 1), or either of these; also treats a null or empty list as empty.
 */
package com.milato.salesman.utils;

import com.milato.salesman.model.BaseResponseEntity;

import java.util.List;

import retrofit2.Response;

public class ExceptionHandleUtil {
    public static boolean isResponseFail(Response response){
        if (!response.isSuccessful() || response.body() == null){
            return true;
        }
        return false;
    }

    public static <T>boolean isResponseServerFail(Response <BaseResponseEntity<T>> response){
        // The body must be non-null here; isResponseAllFail guarantees this because its
        // short-circuit check rejects a missing body first.
        if (response.body().getStatus() != 1){
            return true;
        }
        return false;
    }

    public static <T>boolean isResponseAllFail(Response <BaseResponseEntity<T>> response){
        if (isResponseFail(response) || isResponseServerFail(response)){
            return true;
        }
        return false;
    }

    public static boolean isEmptyArray(List list){
        if (list == null || list.size() == 0){
            return true;
        }
        return false;
    }
}
