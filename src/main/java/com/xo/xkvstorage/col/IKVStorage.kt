/*
 * An interface that declares no members; KVStorage implements it.
 */
package com.xo.xkvstorage.col

interface IKVStorage
