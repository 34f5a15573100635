/*
 * Gives each of four fixed compression ratios a double value, which getCompression returns and
 * toString turns back into the ratio label.
 */
package com.sysabex;

/**
 * WSQ compression ratio
 */
public enum WSQCompression {
	/**
	 * 5:1
	 */
    WSQ_5_1(2.25),
    /**
     * 10:1
     */
    WSQ_10_1(1.5),
    /**
     * 15:1
     */
    WSQ_15_1(0.75), 
    /**
     * 20:1
     */
    WSQ_20_1(0.5);
    
    
    /**
     * Set by the constructor for each constant and returned as is by getCompression.
     */
    double compression = 0;
    private WSQCompression(double d)
    {
    	compression = d;
    	
    }
    /**
     * Get the compression value
     * @return compression value
     */
    public final double getCompression()
	{
		return compression;
	}
    /**
     * Get formatted compression value
     */
    @Override
    public final String toString()
    {
    	// Exact double comparison matches because each value is stored straight from its literal;
    	// any other value falls back to the constant's name.
    	if(compression == 2.25d)
    	{
    		return "5:1";
    	}
    	else if(compression == 1.5d)
    	{
    		return "10:1";
    	}
    	else if(compression == 0.75d)
    	{
    		return "15:1";
    	}
    	else if(compression == 0.5d)
    	{
    		return "20:1";
    	}
    	else {return super.toString();}
    }
}
