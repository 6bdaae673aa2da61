/*
 * Holds a board cell's highlight state and its owner, with an animated change of owner:
 * setPendingOwner starts a transition, and update advances it each frame until the pending owner
 * becomes the owner.
 */
package game;

public class Tile
{
    public final static int NONE = 0, VALID = 1, SELECTED = 2, HINTED = 3;
     
    private int highlight;
    private Player owner, pendingOwner;
    private float duration, delay, progress;
    
    public Tile()
    {
    	highlight = NONE;
    	owner = pendingOwner = null;
    	duration = delay = 0;
    	progress = 1;
    }
    
    /**
     * Time first pays off the delay, and only the remainder advances progress; for example, with
     * delay 0.2 and duration 0.5, update(0.3) leaves progress at 0.2. Returns true while a delay
     * or transition is still running.
     */
    public boolean update(float time)
    {
    	if (delay > 0)
    	{
    		if (delay > time)
    			delay -= time;
    		else
    		{
    			time -= delay;
    			delay = 0;
    		}
    	}
    	
    	if (duration > 0 && delay == 0)
    	{
    		if (time > 0)
    		{
    			progress += time / duration;
    			if (progress >= 1)
    			{
    				owner = pendingOwner;
    				pendingOwner = null;
    				progress = 1;
    				duration = 0;
    			}
    		}
    	}
    	
    	return delay > 0 || duration > 0;
    }
    
    public float getProgress()
    {
    	return progress;
    }
    
    public Player getOwner()
    {
        return owner;
    }
    
    /**
     * If one of the two owners is null, the other is shown for the whole transition.
     */
    public Player getVisibleOwner()
    {
    	// the pending owner becomes visible halfway through the transition
    	return progress < .5f? (owner != null? owner : pendingOwner) : (pendingOwner != null? pendingOwner : owner);
    }
    
    public Player getPendingOwner()
    {
    	return pendingOwner;
    }
    
    public int getHighlight()
    {
    	return highlight;
    }
    
    public Player getCurrentOwner()
    {
    	return owner != null? owner : pendingOwner;
    }
    
    public boolean isEmpty()
    {
    	// A pending owner already counts, so a cell is taken as soon as a transition starts.
    	return (owner != null? owner : pendingOwner) == null;
    }
    
    public void clearHighlight()
    {
        setHighlight(NONE);
    }
    
    public void setHighlight(int highlight)
    {
        if (highlight != NONE && highlight != VALID && highlight != SELECTED &&
            highlight != HINTED)
            throw new IllegalArgumentException("Highlight must be one of the highlight constants in Tile");
        this.highlight = highlight;
    }

    public void setPendingOwner(Player owner, float duration, float delay)
    {
    	this.pendingOwner = owner;
    	this.duration = duration;
    	this.delay = delay;
    	// Progress restarts at 0; with a duration of 0, update never completes the transfer and
    	// the new owner stays pending.
    	this.progress = 0;
    }
    
    @Override
    public String toString()
    {
        return String.format("{owner=%s}", getCurrentOwner());
    }
}
