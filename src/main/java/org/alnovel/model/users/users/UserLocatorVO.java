package org.alnovel.model.users.users;

public class UserLocatorVO extends UserVO {
}
