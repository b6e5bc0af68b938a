/*
 * Holds an insect's power, which starts at MAXPOWER unless given; the setter drops any value above
 * it.
 */
package hu.gardaria.stud.h047500;

public class Insect {

	private int power;
	public static final int MAXPOWER = 6;
	public static int NUMBEROFINSECTS = 7;
	
    public int getPower()    {return this.power;}
    
    public void setPower(int power)
    {
		if(power <= MAXPOWER)
    		this.power = power;
    }
    public Insect()                 
 	{ 
		this.power = MAXPOWER;
    };


	public Insect(int newPower)
	{
		// Unlike setPower, this applies no cap.
		this.power = newPower;
	};
}
