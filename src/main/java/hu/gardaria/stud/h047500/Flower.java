/*
 * Holds a flower's age, vitality and colour. The setters silently ignore rejected values, while
 * the constructors assign all fields directly without those checks.
 */
package hu.gardaria.stud.h047500;

public class Flower {

	private int age;
	protected int vitality;
	private int color;
	public static final int MAXVITALITY = 12;

    public int getAge()           {return this.age;}
	public int getVitality()      {return this.vitality;}
    public int getColor()		  {return this.color;}
    
    public void setAge(int newAge)
    {
		if(newAge >= 0)
    		this.age = newAge;
    }
	public void setVitality(int vitality)
	{
		// Only an upper cap applies: 13 is ignored, but negative values are stored.
		if (vitality <= MAXVITALITY)
			this.vitality = vitality;
	}
	public void setColor(int color)			{this.color = color;}

   
    public Flower()
    {
		this(0, MAXVITALITY, 0);
    }
	
    public Flower(int age, int vitality, int color)
    {
		this.age = age;
		this.vitality = vitality;
		this.color = color;
    }
}
