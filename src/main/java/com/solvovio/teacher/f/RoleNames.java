package com.solvovio.teacher.f;

/**
 * Role (identity) numbers and the type names the auth API and AuthStatusActivity use:
 * 1 artist (个人), 2 school (学校), 3 org (机构), 4 theatre (剧团).
 */
public class RoleNames {

    private static final String[] TYPES = {"artist", "school", "org", "theatre"};

    /**
     * Type name of a role, e.g. 3 gives "org"; "" for an unknown role.
     */
    public static String getRoleName(int role) {
        return role >= 1 && role <= TYPES.length ? TYPES[role - 1] : "";
    }

    /**
     * Role number of a type name, e.g. "theatre" gives 4; 0 for an unknown name.
     */
    public static int getRoleType(String name) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(name)) return i + 1;
        }
        return 0;
    }
}
