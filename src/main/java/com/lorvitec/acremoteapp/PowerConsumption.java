/*
 * Holds one power-consumption record (a date string plus consumption and cost floats) with plain
 * getters and setters; MySqliteHelper builds these from table rows and reads them back when
 * inserting.
 */
package com.lorvitec.acremoteapp;

public class PowerConsumption {
	//Power Consumption private variables
	private String date;
	private float consumption;
	private float cost;

	// Empty constructor
	public PowerConsumption() {

	}

	// constructor
	public PowerConsumption(String date, float powerConsumption, float powerCost) {
		// The three-argument constructor goes through the setters; isRowExists passes a null date
		// and -1 values to mean that no row was found.
		this.setDate(date);
		this.setConsumption(powerConsumption);
		this.setCost(powerCost);
	}

	public float getConsumption()
	{
		return consumption;
	}

	public void setConsumption(float powerConsumption)
	{
		this.consumption = powerConsumption;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	@Override
	public String toString() {
		return "PowerConsumption [date=" + getDate() + ", powerConsumption=" + consumption +", cost="+cost+"]";
	}

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

}
