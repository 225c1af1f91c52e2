/*
 * KVStorage implements IKVStorage and adds no members of its own.
 */
package com.xo.xkvstorage.impl

import com.xo.xkvstorage.col.IKVStorage

class KVStorage : IKVStorage
