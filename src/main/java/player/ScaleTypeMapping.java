package player;
