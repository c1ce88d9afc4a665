/*
 * Holds a first-start check that always returns true, plus install and init methods with empty
 * bodies.
 */
package com.alsabex.footballboard;

public class FirstStart
{
    public boolean checkFirstStart()
    {
        return true;
    }

    public void InstallAnimation()
    {
    }

    public void InstallTeams()
    {
    }

    public void InstallTactics()
    {
    }

    public void Init()
    {
    }
}
