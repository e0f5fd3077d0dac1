/*
 * Converts a security Profile into an OpUser whose Group and Role are built from the profile's
 * member and role fields. The public variants differ only in how the group type is chosen, and
 * each returns null for a null profile.
 */
package com.fennobex.domain;

import com.fennobex.waf.security.Profile;

public class Util
{
    public static OpUser toOpUser(Profile profile, int groupType)
    {
        if(profile==null)
            return null;
        OpUser ret = new OpUser(profile.getUserId(),profile.getUserNo(),profile.getUserName(),
            new Group(profile.getMemberNo(),profile.getMemberName(),groupType),
            new Role(profile.getRoleId(),profile.getRoleNo(),profile.getRoleName()));
        ret.getGroup().setTreeNo(profile.getMemberTreeNo());
        return ret;
    }

    // groupType: 1 = branch, 0 = member
    public static OpUser toOpUser(Profile profile)
    {
        if(profile==null)
            return null;
        // Picks the type from the profile itself; the two fixed-type variants below ignore
        // isBranch.
        int groupType = profile.isBranch() ? Group.GT_BRANCH : Group.GT_MEMBER;
        return toOpUser(profile, groupType);
    }

    public static OpUser toMemberUser(Profile profile)
    {
        return toOpUser(profile, Group.GT_MEMBER);
    }

    public static OpUser toBranchUser(Profile profile)
    {
        return toOpUser(profile, Group.GT_BRANCH);
    }


}
