/*
 * Declares an ILegalServerData implementation that adds no members of its own.
 */
package com.xo.xdatasource.impl.legal.data

import com.xo.xdatasource.col.ILegalServerData

class LegalServerData : ILegalServerData
