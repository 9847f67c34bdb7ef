package com.torlelia.schoolerp.Model.Login;

/**
 * Gson target for doLoginNew's user_data. Nothing in the app reads its fields, so it maps none.
 */
public class UserData {
}
