/*
 * UserGuide implements IUserGuide and has no members or state.
 */
package com.xo.xuser_guide.impl

import com.xo.xuser_guide.col.IUserGuide

class UserGuide : IUserGuide
