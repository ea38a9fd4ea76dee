package com.baidu.trace;

import android.content.Context;

/**
 * Stand-in for the Baidu trace SDK's Trace: which service (service_id) and which tracked entity
 * (entity_name) a trace belongs to.
 */
public class Trace {

    final long serviceId;
    final String entityName;

    public Trace(Context context, long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
