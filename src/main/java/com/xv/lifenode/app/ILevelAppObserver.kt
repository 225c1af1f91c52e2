/*
 * An interface with no members and AppFramework, an empty class implementing it.
 */
package com.xv.lifenode.app

interface ILevelAppObserver

class AppFramework : ILevelAppObserver
