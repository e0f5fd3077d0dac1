/*
 * Exposes the signed-in user's identifiers and names for user, member and role, plus a branch
 * flag.
 */
package com.fennobex.waf.security;

/**
 * 登录用户的信息，由Web应用提供。
 */
public interface Profile
{
    public Integer getUserId();

    public String getUserNo();

    public String getUserName();

    public String getMemberNo();

    public String getMemberName();

    public String getMemberTreeNo();

    public Integer getRoleId();

    public String getRoleNo();

    public String getRoleName();

    // 是否为分支机构
    public boolean isBranch();
}
