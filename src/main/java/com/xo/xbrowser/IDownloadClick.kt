/*
 * An empty interface and DownloadClick, its implementation with no members.
 */
package com.xo.xbrowser

interface IDownloadClick

class DownloadClick : IDownloadClick
