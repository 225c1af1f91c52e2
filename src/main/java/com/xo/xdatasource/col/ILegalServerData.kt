package com.xo.xdatasource.col

/** The legal video data source. */
interface ILegalServerData
