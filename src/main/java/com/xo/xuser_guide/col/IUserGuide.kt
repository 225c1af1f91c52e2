/*
 * An interface that declares no members; UserGuide implements it.
 */
package com.xo.xuser_guide.col

interface IUserGuide
