/*
 * Mapper for User with no methods of its own; everything is inherited.
 */
package com.dornelia.example;

import com.dornelia.jdbc.base.BaseMapper;

public interface UserMapper extends BaseMapper<User> {

}
