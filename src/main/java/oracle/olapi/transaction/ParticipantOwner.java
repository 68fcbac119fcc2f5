/*
 * Lets participants join or leave an owner, such as a branch or transaction.
 */
package oracle.olapi.transaction;

public interface ParticipantOwner
{
	void registerParticipant(Participant part) throws TransactionInactiveException;
	void unregisterParticipant(Participant part);
}
