package com.solvovio.teacher.f;

/**
 * Role (identity) numbers, the names the auth screens show in their titles and the type keys the
 * auth API and AuthStatusActivity use: 1 教师 artist, 2 学校 school, 3 机构 org, 4 剧团 theatre.
 */
public class RoleNames {

    private static final String[] NAMES = {"教师", "学校", "机构", "剧团"};
    private static final String[] TYPES = {"artist", "school", "org", "theatre"};

    /**
     * Shown name of a role, e.g. 3 gives "机构"; "" for an unknown role.
     */
    public static String getRoleName(int role) {
        return role >= 1 && role <= NAMES.length ? NAMES[role - 1] : "";
    }

    /**
     * Type key of a role, e.g. 3 gives "org"; "" for an unknown role.
     */
    public static String getRoleKey(int role) {
        return role >= 1 && role <= TYPES.length ? TYPES[role - 1] : "";
    }

    /**
     * Role number of a type key, e.g. "theatre" gives 4; 0 for an unknown key.
     */
    public static int getRoleType(String name) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(name)) return i + 1;
        }
        return 0;
    }
}
