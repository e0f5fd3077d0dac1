/*
 * Extends Context with accessors for an OpUser and a session identifier.
 */
package com.fennobex.context;

import com.fennobex.domain.OpUser;

/**
 * 应用上下文接口
 */

public interface ServiceSession extends Context
{
    public OpUser getUser();

    public Object getId();
}
